/*
 * The contract the welcome activity relies on. It exposes the strings and loader LiveData, a fetch
 * that fills the strings, and an image-URL LiveData requested with a Context.
 */
package com.belmenix.tokfm.presentation.screen.welcomeScreen

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.entity.WelcomeScreenStrings
import resource.Resource

interface WelcomeScreenViewModel {

    val welcomeScreenStringsLiveData: LiveData<WelcomeScreenStrings>
    val loaderVisibilityLiveData: LiveData<Int?>

    fun initUserCom(application: Application)

    fun fetchWelcomeScreenStrings()

    fun getWelcomeScreenImageUrl(context: Context): LiveData<Resource<String?>>
}
