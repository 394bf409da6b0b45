// Stand-in for the uni-app host runtime's io.dcloud.uniapp.UniError, which no registry serves.
package io.dcloud.uniapp

class UniError(val subject: String, val code: Number, override val message: String) : Exception(message)
