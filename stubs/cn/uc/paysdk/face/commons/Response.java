/* Stand-in for the UC pay SDK (billing service): a successful answer, 100 for init, 101 for pay. */
package cn.uc.paysdk.face.commons;

public class Response {

	private final int type;
	private final Object data;
	private String message;

	public Response(int type, Object data) {
		this.type = type;
		this.data = data;
	}

	public int getType() {
		return type;
	}

	public Object getData() {
		return data;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
