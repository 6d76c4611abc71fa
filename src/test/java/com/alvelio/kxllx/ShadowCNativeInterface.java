package com.alvelio.kxllx;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Plays the C++ game: records each call that Java makes into it, as "method:param". */
@Implements(CNativeInterface.class)
public class ShadowCNativeInterface {

	/**
	 * Synchronized because Alipay's worker thread adds while the test thread reads.
	 */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	@Implementation
	public static String CallC(String method, String param) {
		calls.add(method + ":" + param);
		// Every call answers "" to the Java side.
		return "";
	}
}
