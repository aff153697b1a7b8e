/*
 * Supplies LocalDataBaseSource with the main BrisavelDataBase, obtained once from the application
 * context when this singleton is created.
 */
package ua.com.brisavel.app.repository.source

import javax.inject.Inject
import javax.inject.Singleton
import ua.com.brisavel.app.BrisaVelApp
import ua.com.brisavel.app.persistance.data.BrisavelDataBase

@Singleton
class DefaultLocalDataBaseSource @Inject constructor() : LocalDataBaseSource() {
    override val dataBase: BrisavelDataBase = BrisavelDataBase.getBrisavelDb(BrisaVelApp.brisaVelApp.applicationContext)

}
