package com.dorvavo.magclonerbase.ui.activities.home

private val APP_UPDATE_KEY = "app_update_"

/**
 * One week in milliseconds: 1000 * 60 * 60 * 24 * 7 = 604800000.
 */
private val APP_UPDATE_DISMISS_PERIOD = 1000 * 60 * 60 * 24 * 7
