/*
 * Response type that adds nothing to what BaseDto declares.
 */
package com.belmenix.tokfm.data.api.model

import com.belmenix.tokfm.data.api.model.base.BaseDto

class SimpleResultDto : BaseDto()
