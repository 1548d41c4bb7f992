/*
 * Repository contract whose stored value is a plain String.
 */
package com.belmenix.tokfm.data.repository.impl

import com.belmenix.tokfm.data.repository.Repository

interface ProgramsEndpointRepository: Repository<String>
