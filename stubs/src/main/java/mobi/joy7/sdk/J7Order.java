package mobi.joy7.sdk;

/** Stand-in for the Joy7 game center SDK's order. */
public class J7Order {

	public void setSerial(String serial) {
	}

	public void setProductId(int productId) {
	}

	public void setProductPrice(int price) {
	}

	public void setProductName(String name) {
	}

	public void setDescription(String description) {
	}
}
