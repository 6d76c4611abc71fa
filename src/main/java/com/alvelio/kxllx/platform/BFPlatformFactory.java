/*
 * Lazily creates one BFPlatformAndroidUC on first call and returns that same instance afterwards.
 */
package com.alvelio.kxllx.platform;

public class BFPlatformFactory {

	private static BFPlatform platformImpl = null;
		
	public static BFPlatform getPlatformImpl()
	{
        if(null == platformImpl){
        	platformImpl = new BFPlatformAndroidUC();
        }
        
        return platformImpl;
	}
}
