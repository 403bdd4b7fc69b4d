/*
 * Supplies an EditOrderInfoPresenter with its orders repository by writing the presenter's
 * repository field. The provider is held from construction, and a repository is fetched from it
 * only when injectMembers runs.
 */
package com.solrelor.register.ui.presenters;

import com.solrelor.register.components.repositories.orders.IOrdersRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditOrderInfoPresenter_MembersInjector implements MembersInjector<EditOrderInfoPresenter> {

    private final Provider<IOrdersRepository> repositoryProvider;

    public EditOrderInfoPresenter_MembersInjector(Provider<IOrdersRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static MembersInjector<EditOrderInfoPresenter> create(Provider<IOrdersRepository> repositoryProvider) {
        return new EditOrderInfoPresenter_MembersInjector(repositoryProvider);
    }

    @Override
    public void injectMembers(EditOrderInfoPresenter instance) {
        // A new get() is made on each injection, so whether presenters share one repository
        // depends on how the provider is bound.
        injectRepository(instance, repositoryProvider.get());
    }

    public static void injectRepository(EditOrderInfoPresenter instance, IOrdersRepository repository) {
        // Direct field assignment requires repository to be visible from this package.
        instance.repository = repository;
    }
}
