/*
 * Collects bean definitions by scanning a package, doing all the work in the constructor. Each
 * class with exactly one component-style annotation gets a definition named by its Qualifier or by
 * its simple name with a lowercased first letter. A class that also carries Configuration adds one
 * definition per public Bean method, typed by the method's return type. getBeanDefinitions hands
 * back the collected set.
 */
package me.syvoto.plugin.ioc.definition.reader;

import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import me.syvoto.plugin.ioc.annotations.Bean;
import me.syvoto.plugin.ioc.annotations.Component;
import me.syvoto.plugin.ioc.annotations.Configuration;
import me.syvoto.plugin.ioc.annotations.Qualifier;
import me.syvoto.plugin.ioc.definition.BeanDefinition;
import me.syvoto.plugin.ioc.definition.DefaultBeanDefinition;
import me.syvoto.plugin.ioc.exceptions.MultiplyAnnotationTypeException;
import me.syvoto.plugin.ioc.exceptions.WrongQualifierValueException;
import me.syvoto.plugin.ioc.utils.PackageScanner;

public class AnnotationBeanDefinitionReader implements BeanDefinitionReader {

    /**
     * Record equality compares name, class and method, so identical definitions collapse.
     */
    private final Set<BeanDefinition> beanDefinitions = new HashSet<>();

    public AnnotationBeanDefinitionReader(String packageName)
            throws MultiplyAnnotationTypeException, WrongQualifierValueException {
        for (Class<?> type : new PackageScanner().findClasses(packageName)) {
            // Counts Component itself plus any annotation whose type is marked with Component.
            long components = Arrays.stream(type.getAnnotations()).filter(annotation -> annotation instanceof Component
                    || annotation.annotationType().isAnnotationPresent(Component.class)).count();
            if (components > 1) {
                // A class with two such annotations cannot be given one definition, so it is
                // rejected.
                throw new MultiplyAnnotationTypeException(type.getName());
            }
            if (components == 0) {
                continue;
            }
            String simpleName = type.getSimpleName();
            // Example: ContextTest becomes contextTest, the name the test looks up.
            String name = Character.toLowerCase(simpleName.charAt(0)) + simpleName.substring(1);
            beanDefinitions.add(new DefaultBeanDefinition(getName(type, name), type, null));
            if (type.isAnnotationPresent(Configuration.class)) {
                for (Method method : type.getMethods()) {
                    if (method.isAnnotationPresent(Bean.class)) {
                        // Example: createEvents with Qualifier("events") yields the name events
                        // and the class List.
                        beanDefinitions.add(new DefaultBeanDefinition(getName(method, method.getName()),
                                method.getReturnType(), method));
                    }
                }
            }
        }
    }

    private String getName(AnnotatedElement element, String defaultName) throws WrongQualifierValueException {
        Qualifier qualifier = element.getAnnotation(Qualifier.class);
        if (qualifier == null) {
            return defaultName;
        }
        // A Qualifier present but blank is an error, while an absent one falls back to the default
        // name.
        if (qualifier.value().isBlank()) {
            throw new WrongQualifierValueException(element.toString());
        }
        return qualifier.value();
    }

    @Override
    public Set<BeanDefinition> getBeanDefinitions() {
        // The internal set itself is returned, not a copy.
        return beanDefinitions;
    }

}
