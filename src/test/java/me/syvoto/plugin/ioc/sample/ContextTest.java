/*
 * Runs the context end to end, with the test instance serving as the configuration. Its
 * createEvents method supplies the list shared with the nested Greeter service. The test checks
 * constructor, field and self injection, then reads the lifecycle calls recorded in that list.
 */
package me.syvoto.plugin.ioc.sample;

import java.util.ArrayList;
import java.util.List;

import me.syvoto.plugin.ioc.annotations.Autowire;
import me.syvoto.plugin.ioc.annotations.Bean;
import me.syvoto.plugin.ioc.annotations.Configuration;
import me.syvoto.plugin.ioc.annotations.PostConstruct;
import me.syvoto.plugin.ioc.annotations.PreDestroy;
import me.syvoto.plugin.ioc.annotations.Qualifier;
import me.syvoto.plugin.ioc.annotations.Service;
import me.syvoto.plugin.ioc.context.AnnotationApplicationContext;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@Configuration
public class ContextTest {

    @Bean
    @Qualifier("events")
    public List<String> createEvents() {
        return new ArrayList<>();
    }

    @Service
    public static class Greeter {

        /**
         * Filled through the constructor, where the List parameter resolves to the bean named
         * events.
         */
        final List<String> events;
        @Autowire
        private ContextTest configuration;
        /**
         * Resolves to the Greeter under construction, because it is registered before its fields
         * are injected.
         */
        @Autowire
        private Greeter self;

        public Greeter(List<String> events) {
            this.events = events;
        }

        @PostConstruct
        public void init() {
            // Appends "init true" only if field injection has already happened when the
            // @PostConstruct method runs.
            events.add("init " + (configuration != null));
        }

        @PreDestroy
        public void close() {
            events.add("close");
        }

    }

    @Test
    public void refreshInjectsBeansAndRunsLifecycle() {
        AnnotationApplicationContext context = new AnnotationApplicationContext();
        context.refresh(this);
        Greeter greeter = context.getBean(Greeter.class);
        // The passed instance is registered under its default name rather than being built again.
        assertSame(this, context.getBean("contextTest"));
        assertSame(this, greeter.configuration);
        assertSame(greeter, greeter.self);
        assertSame(context.getBean("events"), greeter.events);
        context.invokeDestroy();
        // The order shows that init ran during refresh and close ran during invokeDestroy.
        assertEquals(List.of("init true", "close"), greeter.events);
    }

}
