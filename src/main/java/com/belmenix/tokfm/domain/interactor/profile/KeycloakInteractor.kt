/*
 * Declares Keycloak operations, each delivered as an observable Resource: logging in with an
 * access token, exchanging a code for tokens, and logging out with both tokens.
 */
package com.belmenix.tokfm.domain.interactor.profile

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.api.model.FacebookLoginResponseDto
import com.belmenix.tokfm.data.api.model.TokenDto
import resource.Resource

interface KeycloakInteractor {
    fun keycloakLogin(accessToken: String): LiveData<Resource<FacebookLoginResponseDto>>
    fun getToken(code: String): LiveData<Resource<TokenDto>>
    fun keycloakLogout(accessToken: String, refreshToken: String): LiveData<Resource<Unit>>
}
