/*
 * Offset, scale and per-axis tile mode for a shader; the defaults are no offset, unit scale and
 * repeat tiling.
 */
package com.quaviza.render;

import android.graphics.Shader;

public class ShaderParams {
	
	public float offsetX = 0.0f;
	public float offsetY = 0.0f;
	public float scaleX = 1.0f;
	public float scaleY = 1.0f;
	public Shader.TileMode tileModeX = Shader.TileMode.REPEAT;
	public Shader.TileMode tileModeY = Shader.TileMode.REPEAT;
}
