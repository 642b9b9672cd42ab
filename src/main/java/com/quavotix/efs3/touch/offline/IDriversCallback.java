/*
 * Single-method interface, so a lambda or method reference can implement it.
 */
package com.quavotix.efs3.touch.offline;

import java.util.Map;

/**
 * 驱动结果回调：每个驱动接口执行后，以结果map通知调用方（由调用方实现）
 */
public interface IDriversCallback {

	void execute(Map<String, Object> map);
	
}
