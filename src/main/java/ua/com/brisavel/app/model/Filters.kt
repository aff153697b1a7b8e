/*
 * Wraps a private HashSet of catalog strings, so duplicate entries collapse.
 */
package ua.com.brisavel.app.model

import java.util.HashSet

class Filters(private val catalogs: HashSet<String>)
