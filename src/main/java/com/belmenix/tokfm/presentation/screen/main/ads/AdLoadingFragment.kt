/*
 * Shows the ad-loading layout by inflating AdLoadingBinding, and keeps no other state. The binding
 * sits in a nullable field and is read through a non-null getter. That getter can only be used
 * after onCreateView has set the field.
 */
package com.belmenix.tokfm.presentation.screen.main.ads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import viewbinding.AdLoadingBinding

class AdLoadingFragment : Fragment() {

  private var _binding: AdLoadingBinding? = null
  private val binding get() = _binding!!

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    _binding = AdLoadingBinding.inflate(inflater, container, false)
    return binding.root
  }

  companion object {
    fun newInstance() = AdLoadingFragment()
  }
}
