package com.belmenix.tokfm.domain.interactor.categories

// Id of the artificial category that lists all programs
val allId = "-1"
