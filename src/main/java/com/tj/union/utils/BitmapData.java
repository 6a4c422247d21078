package com.tj.union.utils;

/**
 * What BitmapUtil.GetBitmapByte fills: the source path, the original size and the JPEG bytes.
 */
public class BitmapData {
	public String path;
	public int width;
	public int height;
	public byte[] data;
}
