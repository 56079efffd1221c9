/*
 * query takes four Any? arguments and returns a nullable SQLiteCursor.
 */
package app.functions

import android.database.sqlite.SQLiteCursor

interface Function4<P1, P2, P3, P4, R> : Function<R> {
    fun query(p1: Any?, p2: Any?, p3: Any?, p4: Any?): SQLiteCursor?
}
