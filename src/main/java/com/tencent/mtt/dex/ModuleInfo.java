/*
 * Holds the parameters that describe one loadable library and the class and static method to reach
 * in it; ModuleManager reads them, and Module changes soPath and parentClassLoader through its
 * setters.
 */
package com.tencent.mtt.dex;

public class ModuleInfo
{
	public String libName = null;
	public String libPath = null;
	public String soPath = null;
	public String classPath = null;
	public String interfaceMethod = null;
	public String version = null;
	public Class[] parameterTypes = null; //传进接口方法的参数类型
	public Object[] params = null;
	public ClassLoader parentClassLoader = null;
	
	public ModuleInfo(String libName, String className, String version)
	{
		this(null, libName, className, null, null, version, null, null);
	}
	
	public ModuleInfo(String libPath, String libName, String className,String soPath, String interfaceMethod, String version, Class[] parameterTypes, Object[] params) {
		this.libName = libName;
		this.classPath = className;
		this.version = version;
		this.interfaceMethod = interfaceMethod;
		this.parameterTypes = parameterTypes == null ? new Class[0] : parameterTypes;
		this.params = params == null ? new Object[0] : params;
		// A null libPath falls back to ModuleManager's library directory, or to an empty string if
		// that is null.
		this.libPath = (libPath == null?(ModuleManager.LIB_DIR==null?"":ModuleManager.LIB_DIR.getAbsolutePath()):libPath);
		this.soPath = soPath;
	}

}
