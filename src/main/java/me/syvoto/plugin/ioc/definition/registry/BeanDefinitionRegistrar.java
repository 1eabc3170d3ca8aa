/*
 * Contract for storing bean definitions and retrieving them by name, by class, or all at once, or
 * as the set of registered names, plus a membership check.
 */
package me.syvoto.plugin.ioc.definition.registry;

import java.util.Collection;
import java.util.Set;

import me.syvoto.plugin.ioc.definition.BeanDefinition;

public interface BeanDefinitionRegistrar {

    void registerBeanDefinition(BeanDefinition beanDefinition);

    Collection<BeanDefinition> getBeanDefinitions(Class<?> type);

    Collection<BeanDefinition> getBeanDefinitions();

    BeanDefinition getBeanDefinition(String name);

    boolean containsBeanDefinition(BeanDefinition beanDefinition);

    Set<String> getBeanDefinitionNames();

}
