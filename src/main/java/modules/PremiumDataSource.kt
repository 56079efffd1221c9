package modules

import android.app.Application
import com.android.premium.database.PremiumDatabase

/**
 * The premium view models' data: the application and the premium database.
 */
class PremiumDataSource(val application: Application, val database: PremiumDatabase)
