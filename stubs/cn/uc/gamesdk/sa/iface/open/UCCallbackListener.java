/* Stand-in for the UC game SDK (sign-in service): its answer to init and exit. */
package cn.uc.gamesdk.sa.iface.open;

public interface UCCallbackListener<T> {

	void callback(int statuscode, T msg);
}
