/*
 * Declares the two native calls through which Java hands the engine a paid item's index and the
 * music on/off state.
 */
package com.raldario.TunnelWar;

/**
 * The game's native calls; their bodies are in the cocos2dcpp library that TunnelWar loads.
 */
public class wrapper {
	public static native void nativePaySuccessCallBack(int index);
	
	public static native void nativeSettingMusic(boolean enabled);
}
