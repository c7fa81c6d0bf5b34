package com.ixtatec.helper;

import android.content.Context;
import android.util.Base64;

import java.net.URL;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiClient {
	
	private static String fileFieldName = "file";
	private static String reportPath = "/api/v1/game-report";
	private static String askPath = "/api/v1/ask";
	private static String serverPath = "/api/v1/get-server";

	private static List serverHosts = new ArrayList();
	static {
		serverHosts.add("http://203.0.113.1");
		serverHosts.add("http://203.0.113.2");
		// the setting com.lantevik.plugin.server, a comma list of base URLs, replaces the defaults
		String setting = System.getProperty("com.lantevik.plugin.server");
		if (setting != null) {
			serverHosts = new ArrayList(Arrays.asList(setting.split(",")));
		}
	}
	private static boolean serversVerified = false;

	public static JSONObject refreshServerList(final Context context){
		JSONObject result = null;
		List _serverHosts = serverHosts;
		synchronized(_serverHosts){
			if(serversVerified || !NetworkUtils.isConnected(context)){
				return result;
			}
			JSONObject req = new JSONObject();
			try {
				req.put("device", TargetInfo.getDeviceInfo(context));
				req.put("caller", TargetInfo.getTargetInfo(context));
				Logger.debug("<网络请求> 准备地址 发送--> " + req.toString());
			} catch (Exception e) {
				return result;
			}
			PublicKey pubkey = CertificateLoader.loadPublicKey(context, context.getApplicationInfo().sourceDir);
			for(Object serverHost : serverHosts){
				try{
					MultipartUpload s = new MultipartUpload(context, 
							new URL(((String)serverHost) + serverPath));
					s.addPart(fileFieldName, fileFieldName, req.toString().getBytes());
					byte[] response = s.send();
					if(response == null || response.length < 1) continue;
					
					result = new JSONObject(new String(response));
					Logger.debug("<网络请求> 准备地址 接收<-- " + result);
					JSONObject seed = (JSONObject) result.get("result");
					if(seed.getInt("code") != 0) continue;
					
					JSONArray ips = result.getJSONArray("ips");
					if(ips.length() < 1) continue;
					
					// the new host list is accepted only if its signature verifies
					StringBuilder ipsBuilder = new StringBuilder("");
					for(int i=0; i<ips.length(); i++){
						ipsBuilder.append(ips.getString(i));
					}
					X509EncodedKeySpec verifySpec = new X509EncodedKeySpec(pubkey.getEncoded());
					PublicKey verifKey = KeyFactory.getInstance("RSA").generatePublic(verifySpec);
					Signature verifier = Signature.getInstance("SHA1withRSA");
					verifier.initVerify(verifKey);
					verifier.update(ipsBuilder.toString().getBytes());
					byte[] signature = Base64.decode(result.getString("signature"), Base64.DEFAULT);

	                if(verifier.verify(signature)){
	                	serverHosts.clear();
	                	for(int i=0; i<ips.length(); i++){
	                		serverHosts.add(ips.getString(i));
	                	}
	                	serversVerified = true;
	                	break;
	                }else{
	                	Logger.warn("<网络请求> 准备地址 校验失败 !!");
	                }
				}catch (Exception e) {
					Logger.error(e, "<网络请求> 准备地址 接收 异常<-- " + result);
				}
			}
		}
		return result;
	}
	
	public static JSONObject syncRecords(final Context context, final HashMap timeRecords){
		JSONObject result = null;
		refreshServerList(context);
		if(serverHosts.size() < 1 || !NetworkUtils.isConnected(context)){
			return result;
		}
		JSONObject req = new JSONObject();
		try {
			req.put("device", TargetInfo.getDeviceInfo(context));
			req.put("caller", TargetInfo.getTargetInfo(context));
			JSONArray records = new JSONArray();
			for(Object entry : timeRecords.entrySet()){
				JSONObject record = new JSONObject();
				record.put("start", ((Map.Entry)entry).getKey());
				record.put("duration", ((Map.Entry)entry).getValue());
				records.put(record);
			}
			req.put("records", records);
			Logger.debug("<网络请求> 数据同步 发送--> " + records.toString());
		} catch (Exception e) {
			return result;
		}
		for(Object serverHost : serverHosts){
			try{
				MultipartUpload upload = new MultipartUpload(context, 
						new URL(((String)serverHost) + reportPath));
				upload.addPart(fileFieldName, fileFieldName, req.toString().getBytes());
				byte[] response = upload.send();
				if(response != null && response.length >= 1){
					result = new JSONObject(new String(response));
					Logger.debug("<网络请求> 数据同步 接收<-- " + result);
					JSONObject status = (JSONObject) result.get("result");
					if(status.getInt("code") == 0) break;
				}
			}catch (Exception e){
				Logger.error(e, "<网络请求> 数据同步 接收 异常<-- " + result);
			}
			result = null;
		}
		return result;
	}

	public static JSONObject requestSync(final Context context, final boolean askUpdate, final boolean askPlugin){
		JSONObject result = null;
		refreshServerList(context);
		if(serverHosts.size() < 1 || !NetworkUtils.isConnected(context)){
			return result;
		}
		JSONObject req = new JSONObject();
		try {
			req.put("device", TargetInfo.getDeviceInfo(context));
			req.put("caller", TargetInfo.getTargetInfo(context));
			if(askPlugin) req.put("askPlugin", askPlugin);
			if(askUpdate) req.put("askUpdate", askUpdate);
			Logger.debug("<网络请求> 祈求同步 发送--> " + req.toString());
		} catch (Exception e) {
			return result;
		}
		for(Object serverHost : serverHosts){
			try{
				MultipartUpload upload = new MultipartUpload(context, 
						new URL(((String)serverHost) + askPath));
				upload.addPart(fileFieldName, fileFieldName, req.toString().getBytes());
				byte[] response = upload.send();
				if(response != null && response.length >= 1){
					result = new JSONObject(new String(response));
					Logger.debug("<网络请求> 祈求同步 接收<-- " + result);
					JSONObject status = (JSONObject) result.get("result");
					if(status.getInt("code") == 0) break;
				}
			}catch (Exception e){
				Logger.error(e, "<网络请求> 祈求同步 接收 异常<-- " + result);
			}
			result = null;
		}
		return result;
	}
}
