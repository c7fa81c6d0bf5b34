package com.ixtatec.helper;

class RequestPart {
	final MultipartUpload client;

	public RequestPart(MultipartUpload client, String name, String fileName,
			byte[] data){
		this.client = client;
		this.name = name;
		this.fileName = fileName;
		this.data = data;
		this.contentType = null;
	}
	String name;
	String fileName;
	byte[] data;
	String contentType;
}
