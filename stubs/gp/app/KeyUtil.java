/*
 * Stand-in for the hardware licence key (a USB device read through its vendor's native library).
 * No device can be had here: this stand-in always answers that no key is present.
 */
package gp.app;

import java.io.UnsupportedEncodingException;

public class KeyUtil {

	/** 读取Key设备中的许可信息；没有Key时返回null */
	public static KeyEntry getKeyEntry() throws UnsupportedEncodingException {
		return null;
	}

	/** 是否存在有效的Key设备，无效时原因写入errMsg */
	public static boolean isExistsValidKey(StringBuilder errMsg) {
		errMsg.append("未检测到Key设备!");
		return false;
	}
}
