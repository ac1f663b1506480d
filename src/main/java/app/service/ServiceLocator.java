package app.service;

import app.framework.provider.IKProvider;
import app.serviceinfo.Preconditions;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import java.util.Map;

/**
 * 服务类定位工具
 */
public class ServiceLocator {

    /**
     * Maps each service type to its implementation. Every get of a service registered with its
     * impl goes through this map.
     */
    public Map<Class, Object> services;

    /**
     * Maps a service type to the provider registered for it; getService returns its getImpl().
     */
    public Map<Class, IKProvider> providers = new ArrayMap<Class, IKProvider>();

    /**
     * The holder class delays creating the instance until getInstance is first called.
     */
    private static class InstanceHolder {
        public static ServiceLocator instance = new ServiceLocator();

        public static ServiceLocator get() {
            return instance;
        }
    }

    public static ServiceLocator getInstance() {
        return InstanceHolder.get();
    }

    public ServiceLocator() {
        services = new ArrayMap<Class, Object>();
    }

    /**
     * Registers impl under service after Preconditions.checkFormat is given whether the key
     * already exists. put replaces any earlier value.
     */
    public <T, I extends T> void registerService(@NonNull Class<T> service, @NonNull I impl) {
        Preconditions.checkFormat(services.containsKey(service), "Service: " + service.getName() + "已经注册过了");
        services.put(service, impl);
    }

    /**
     * Registers a provider under service; each getService(service) returns provider.getImpl().
     */
    public <T> void registerService(@NonNull Class<T> service, @NonNull IKProvider<? extends T> provider) {
        Preconditions.checkFormat(services.containsKey(service) || providers.containsKey(service), "Service: " + service.getName() + "已经注册过了");
        providers.put(service, provider);
    }

    /**
     * Checks that the key is registered and that impl is an instance of the type before casting.
     * Reading impl.getClass() while building the message needs impl to be non-null.
     */
    public <T> T getService(@NonNull Class<T> classInterface) {
        Preconditions.checkFormat(services.containsKey(classInterface) || providers.containsKey(classInterface), "Service: " + classInterface.getName() +
                "没有注册过，请在对应的Component初始化的时候注册");
        Object impl = providers.containsKey(classInterface) ? providers.get(classInterface).getImpl() : services.get(classInterface);
        Preconditions.checkFormat(classInterface.isInstance(impl),
                "Service: " + classInterface.getName() + "、Impl: " + impl.getClass().getName() + "匹配不上，请检查");
        return classInterface.cast(impl);
    }
}
