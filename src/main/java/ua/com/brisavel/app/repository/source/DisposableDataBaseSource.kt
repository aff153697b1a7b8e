/*
 * Supplies LocalDataBaseSource with a separate DisposableBrisavelDataBase, obtained once from the
 * application context when this singleton is constructed.
 */
package ua.com.brisavel.app.repository.source

import javax.inject.Inject
import javax.inject.Singleton
import ua.com.brisavel.app.BrisaVelApp
import ua.com.brisavel.app.persistance.data.DisposableBrisavelDataBase

@Singleton
class DisposableDataBaseSource @Inject constructor(): LocalDataBaseSource() {
    override val dataBase: DisposableBrisavelDataBase = DisposableBrisavelDataBase.getDisposableBrisavelDb(BrisaVelApp.brisaVelApp.applicationContext)

}
