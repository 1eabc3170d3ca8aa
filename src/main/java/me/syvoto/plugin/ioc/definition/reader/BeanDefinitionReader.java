/*
 * Contract that yields bean definitions as a set, so equal definitions collapse.
 */
package me.syvoto.plugin.ioc.definition.reader;

import java.util.Set;

import me.syvoto.plugin.ioc.definition.BeanDefinition;

public interface BeanDefinitionReader {

    Set<BeanDefinition> getBeanDefinitions();

}
