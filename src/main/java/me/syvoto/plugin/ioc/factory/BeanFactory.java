/*
 * Contract to fetch beans by class or name, register named objects, and expose invokeDestroy and
 * getBeanFactory.
 */
package me.syvoto.plugin.ioc.factory;

import java.util.Set;

public interface BeanFactory {

    <T> T getBean(Class<T> type);

    <T> Set<T> getBeans(Class<T> type);

    void invokeDestroy();

    Object getBean(String name);

    void registerBean(String name, Object object);

    BeanFactory getBeanFactory();

}
