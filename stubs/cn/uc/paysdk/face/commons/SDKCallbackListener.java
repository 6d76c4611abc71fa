/* Stand-in for the UC pay SDK (billing service): its answer to init and pay. */
package cn.uc.paysdk.face.commons;

public interface SDKCallbackListener {

	void onSuccessful(int statuscode, Response response);

	void onErrorResponse(SDKError error);
}
