/*
 * Builds a small dependency-injection container from annotated classes. refresh scans the
 * configuration object's package for bean definitions and stores the passed configuration instance
 * as its own bean. It then creates every definition eagerly through getBean(BeanDefinition), which
 * uses the class's one constructor or its factory method and resolves each parameter by type
 * through resolve. Each bean is stored in the beans map before its fields are injected, and its
 * @Autowire and @PostConstruct methods then run. refresh must run before the lookups return
 * anything, and invokeDestroy later calls @PreDestroy methods on every stored bean.
 */
package me.syvoto.plugin.ioc.context;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import me.syvoto.plugin.ioc.annotations.Autowire;
import me.syvoto.plugin.ioc.annotations.PostConstruct;
import me.syvoto.plugin.ioc.annotations.PreDestroy;
import me.syvoto.plugin.ioc.definition.BeanDefinition;
import me.syvoto.plugin.ioc.definition.reader.AnnotationBeanDefinitionReader;
import me.syvoto.plugin.ioc.exceptions.MultiplyBeanException;
import me.syvoto.plugin.ioc.exceptions.MultiplyConstructorException;
import me.syvoto.plugin.ioc.exceptions.NotFoundBeanDefinitionException;
import me.syvoto.plugin.ioc.factory.BeanFactory;

public class AnnotationApplicationContext implements ApplicationContext {

    /**
     * Definitions keyed by bean name; a later definition with the same name replaces the earlier
     * one.
     */
    private final Map<String, BeanDefinition> beanDefinitions = new HashMap<>();
    /**
     * Created beans keyed by name; getBean(BeanDefinition) checks this map first, so each
     * definition is built only once.
     */
    private final Map<String, Object> beans = new HashMap<>();

    @Override
    public void refresh(Object configuration) {
        try {
            String packageName = configuration.getClass().getPackageName();
            for (BeanDefinition definition : new AnnotationBeanDefinitionReader(packageName).getBeanDefinitions()) {
                beanDefinitions.put(definition.getName(), definition);
                // Storing the given instance first makes getBean find it in the map, so the
                // configuration class is not constructed a second time.
                if (definition.getBeanClass() == configuration.getClass()) {
                    registerBean(definition.getName(), configuration);
                }
            }
            for (BeanDefinition definition : beanDefinitions.values()) {
                getBean(definition);
            }
        } catch (Exception e) {
            // Reflection and container failures are checked exceptions, so they are wrapped in an
            // unchecked one.
            throw new IllegalStateException(e);
        }
    }

    private Object getBean(BeanDefinition definition) throws Exception {
        Object bean = beans.get(definition.getName());
        if (bean != null) {
            return bean;
        }
        Method factoryMethod = definition.getFactoryMethod();
        if (factoryMethod == null) {
            Constructor<?>[] constructors = definition.getBeanClass().getDeclaredConstructors();
            // getDeclaredConstructors includes non-public ones, so a class with any second
            // constructor is rejected.
            if (constructors.length > 1) {
                throw new MultiplyConstructorException(definition.getBeanClass().getName());
            }
            bean = constructors[0].newInstance(resolve(constructors[0].getParameterTypes()));
        } else {
            // The factory method's receiver is looked up by type; in the test, ContextTest
            // resolves to the instance passed to refresh.
            Object owner = resolve(factoryMethod.getDeclaringClass());
            bean = factoryMethod.invoke(owner, resolve(factoryMethod.getParameterTypes()));
        }
        // Registering before field injection lets a field of the bean's own type, such as
        // Greeter.self, find this instance in the map instead of building another one.
        registerBean(definition.getName(), bean);
        // Only fields declared on the bean's own class are scanned, not those of superclasses.
        for (Field field : bean.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(Autowire.class)) {
                field.setAccessible(true);
                field.set(bean, resolve(field.getType()));
            }
        }
        // Public @Autowire methods act as setter injection and run before @PostConstruct, so init
        // code sees every dependency.
        invoke(bean, Autowire.class);
        invoke(bean, PostConstruct.class);
        return bean;
    }

    private Object resolve(Class<?> type) throws Exception {
        // A definition matches when its class can be assigned to the requested type; for a List
        // parameter, the definition made from createEvents (class List) is the only match.
        List<BeanDefinition> found = beanDefinitions.values().stream()
                .filter(definition -> type.isAssignableFrom(definition.getBeanClass())).toList();
        if (found.isEmpty()) {
            throw new NotFoundBeanDefinitionException(type.getName());
        }
        if (found.size() > 1) {
            throw new MultiplyBeanException(type.getName());
        }
        return getBean(found.get(0));
    }

    private Object[] resolve(Class<?>[] types) throws Exception {
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            args[i] = resolve(types[i]);
        }
        return args;
    }

    private void invoke(Object bean, Class<? extends Annotation> annotation) throws Exception {
        // getMethods covers public methods only, including inherited ones.
        for (Method method : bean.getClass().getMethods()) {
            if (method.isAnnotationPresent(annotation)) {
                method.invoke(bean, resolve(method.getParameterTypes()));
            }
        }
    }

    @Override
    public <T> T getBean(Class<T> type) {
        Set<T> found = getBeans(type);
        // Returns null both when no bean matches and when several match.
        return found.size() == 1 ? found.iterator().next() : null;
    }

    @Override
    public <T> Set<T> getBeans(Class<T> type) {
        // Only beans that were already created are searched, and equal beans merge in the
        // resulting Set.
        return beans.values().stream().filter(type::isInstance).map(type::cast).collect(Collectors.toSet());
    }

    @Override
    public void invokeDestroy() {
        try {
            for (Object bean : beans.values()) {
                invoke(bean, PreDestroy.class);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Object getBean(String name) {
        // Returns null for an unknown name.
        return beans.get(name);
    }

    @Override
    public void registerBean(String name, Object object) {
        // A second registration under the same name replaces the first bean.
        beans.put(name, object);
    }

    @Override
    public BeanFactory getBeanFactory() {
        return this;
    }

}
