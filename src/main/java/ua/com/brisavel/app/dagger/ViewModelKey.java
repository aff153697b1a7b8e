package ua.com.brisavel.app.dagger;

import androidx.lifecycle.ViewModel;

import dagger.MapKey;

/**
 * Map key for binding ViewModels by their class through Dagger.
 */

@MapKey
@interface ViewModelKey {
    /**
     * Class used as the map key; each ViewModel class may be bound only once.
     */
    Class<? extends ViewModel> value();
}
