/*
 * Provides the start Navigator as a new AppNavigator, bound under a name qualifier.
 */
package com.solrelor.register.di.module;

import com.solrelor.register.ui.navigation.AppNavigator;
import com.solrelor.register.ui.navigation.Navigator;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public class NavigationModule {

    public static final String START_NAVIGATOR = "start_navigator";

    @Singleton
    @Provides
    @Named(START_NAVIGATOR)
    public Navigator startNavigator() {
        return new AppNavigator();
    }

}
