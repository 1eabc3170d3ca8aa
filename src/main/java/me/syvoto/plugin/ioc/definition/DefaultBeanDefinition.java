/*
 * Immutable record that holds a bean's name, its class and an optional factory method; the context
 * builds the bean from its constructor when the method is null.
 */
package me.syvoto.plugin.ioc.definition;

import java.lang.reflect.Method;

public record DefaultBeanDefinition(String name, Class<?> beanClass, Method factoryMethod) implements BeanDefinition {

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Class<?> getBeanClass() {
        return beanClass;
    }

    @Override
    public Method getFactoryMethod() {
        return factoryMethod;
    }

}
