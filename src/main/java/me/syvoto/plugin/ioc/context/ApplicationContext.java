/*
 * Bean factory contract extended with refresh, which takes a configuration object.
 */
package me.syvoto.plugin.ioc.context;

import me.syvoto.plugin.ioc.factory.BeanFactory;

public interface ApplicationContext extends BeanFactory {

    void refresh(Object configuration);

}
