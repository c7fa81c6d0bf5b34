package cn.uc.paysdk.face.commons;

/** Stand-in for the UC pay SDK's response. */
public class Response {

	private int type;

	public Response(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public void setMessage(String message) {
	}
}
