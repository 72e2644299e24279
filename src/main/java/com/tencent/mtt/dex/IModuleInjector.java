package com.tencent.mtt.dex;

/**
 * 带有加载动态库功能的模块，可以通过此接口将自定义逻辑注入到模块加载流程中。
 */
public interface IModuleInjector {
    /**
     * 注入逻辑
     *
     * @param classloader 与此模块相关联的classloader
     * @param info 对应此模块的信息
     * @return 如果注入时修改/包装了classloader，修改/包装后的classloader，否则就是原始的分classloader。
     */
    ClassLoader injectClassLoader(ClassLoader classloader, ModuleInfo info);

    /**
     * Holds the single injector. While sImp is null, class loaders are used unwrapped.
     */
    class Holder {
        public static IModuleInjector sImp = null;
    }
}
