/*
 * Shows the options of one purpose as a list where each row is either a checkbox or a radio
 * button, depending on selectionType. Each bind reads the stored consent from
 * UcPurposesDataHandler to set the initial checked state. Clicks write consent back through
 * updateOptionConsent and set consentStatus on the PurposeOption. In radio mode, selectedPosition
 * keeps the user's pick for the session. Picking a radio opts out every other row and rebinds the
 * whole list; UI event 4 clears the pick so rows show stored consent again.
 */
package com.lansano.otpublishers.headless.cmp.ucp.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import app.resources2.Id
import app.resources2.Layout
import com.lansano.otpublishers.headless.Internal.Helper.UcPurposesDataHandler
import com.lansano.otpublishers.headless.UI.DataModels.PurposeOption
import com.lansano.otpublishers.headless.UI.UiEventListener
import java.util.ArrayList

/**
 * selectionType must be "CHECKBOXES" or "BUTTONS" to show a widget. enabled is applied to both
 * widgets of every row on each bind.
 */
class PurposesOptionsAdapter(
    val optionsList: ArrayList<PurposeOption>,
    val selectionType: String,
    val ucPurposesDataHandler: UcPurposesDataHandler,
    val enabled: Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), UiEventListener {

    val optionType = TYPE_CUSTOM
    /**
     * -1 means no radio pick has been made yet, so radio rows show stored consent. Any other value
     * is the index the user picked, and it overrides stored consent for every row.
     */
    var selectedPosition = -1

    override fun onUiEvent(type: Int) {
        when (type) {
            // Drops the session pick so the rebind below reads stored consent again for every
            // radio row.
            4 -> {
                selectedPosition = -1
                notifyDataSetChanged()
            }
        }
    }

    fun bindOption(optionViewHolder: OptionViewHolder) {

        val position = optionViewHolder.k()
        optionViewHolder.checkBox.isEnabled = enabled
        optionViewHolder.radioButton.isEnabled = enabled

        // optionType is fixed to TYPE_CUSTOM, so this branch runs on every bind.
        if (optionType == TYPE_CUSTOM) {
            when (selectionType) {
                CHECKBOXES_SELECTION -> {
                    optionViewHolder.radioButton.visibility = View.GONE
                    optionViewHolder.checkBox.visibility = View.VISIBLE
                    optionViewHolder.checkBox.text = optionsList[position].label

                    // checked when the stored consent value is 1
                    optionViewHolder.checkBox.isChecked =
                        optionsList[position].optionId?.run {
                            val purposeId = optionsList[position].purposeId
                            val preferenceId = optionsList[position].preferenceId
                            // If optionId, purposeId or preferenceId is null, the block yields
                            // null, and null == 1 is false, so that row shows unchecked instead of
                            // failing.
                            if (purposeId != null && preferenceId != null) {
                                ucPurposesDataHandler.getOptionConsent(
                                    this,
                                    purposeId,
                                    preferenceId
                                )
                            } else {
                                null
                            }
                        } == 1


                    // The listener is reattached on each bind so it captures this row's position,
                    // even when the holder is recycled from another row.
                    setCheckboxListener(optionViewHolder, position)
                }

                BUTTON_SELECTION -> {
                    optionViewHolder.radioButton.text = optionsList[position].label
                    optionViewHolder.radioButton.tag = position
                    optionViewHolder.checkBox.visibility = View.GONE
                    optionViewHolder.radioButton.visibility = View.VISIBLE
                    // With selectedPosition 2 in a four-row list, only row 2 is checked and rows
                    // 0, 1 and 3 are unchecked, whatever their stored consent.
                    if (selectedPosition == -1) {
                        optionViewHolder.radioButton.isChecked =
                            optionsList[position].optionId?.run {
                                val purposeId = optionsList[position].purposeId
                                val preferenceId = optionsList[position].preferenceId
                                if (purposeId != null && preferenceId != null) {
                                    ucPurposesDataHandler.getOptionConsent(
                                        this,
                                        purposeId,
                                        preferenceId
                                    )
                                } else {
                                    null
                                }
                            } == 1
                    } else {
                        optionViewHolder.radioButton.isChecked = position == selectedPosition
                    }
                }

            }

            // This is set in both modes, but in checkbox mode the radio button is GONE, so it gets
            // no clicks.
            optionViewHolder.radioButton.setOnClickListener {
                onRadioSelected(optionViewHolder, this, position, it)
            }

        }
    }

    fun setCheckboxListener(optionViewHolder: OptionViewHolder, currentPosition: Int) {
        optionViewHolder.checkBox.setOnClickListener {
            onCheckboxClicked(optionViewHolder, this, currentPosition, it)
        }
    }

    override fun getItemCount(): Int {
        return optionsList.size
    }

    /**
     * The cast holds because onCreateViewHolder only ever returns an OptionViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindOption(holder as OptionViewHolder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate(Layout.ot_uc_purposes_options_item, parent, false)
        return OptionViewHolder(itemView)
    }

    private fun onCheckboxClicked(
        optionViewHolder: OptionViewHolder,
        adapter: PurposesOptionsAdapter,
        currentPosition: Int,
        it: View
    ) {
        // CompoundButton toggles before the click listener runs, so isChecked already holds the
        // new state the user chose.
        if (optionViewHolder.checkBox.isChecked) {
            adapter.ucPurposesDataHandler.updateOptionConsent(
                adapter.optionsList[currentPosition].purposeId,
                adapter.optionsList[currentPosition].optionId,
                true
            )

            adapter.optionsList[currentPosition].consentStatus =
                "OPT_IN"

        } else {
            adapter.ucPurposesDataHandler.updateOptionConsent(
                adapter.optionsList[currentPosition].purposeId,
                adapter.optionsList[currentPosition].optionId,
                false
            )
            adapter.optionsList[currentPosition].consentStatus =
                "OPT_OUT"
        }
    }

    private fun onRadioSelected(
        optionViewHolder: OptionViewHolder,
        adapter: PurposesOptionsAdapter,
        currentPosition: Int,
        it: View
    ) {
        optionViewHolder.radioButton.isChecked = true
        // The pick is recorded before notifyDataSetChanged below, so the rebind checks only this
        // row.
        adapter.selectedPosition = currentPosition

        adapter.ucPurposesDataHandler.updateOptionConsent(
            adapter.optionsList[currentPosition].purposeId,
            adapter.optionsList[currentPosition].optionId,
            true
        )

        // Every other row is written as not consented, so at most one option keeps consent. For
        // example, clicking row 1 of 3 writes true for row 1 and false for rows 0 and 2.
        for (i in 0 until adapter.optionsList.size) {
            if (i != currentPosition) {
                adapter.ucPurposesDataHandler.updateOptionConsent(
                    adapter.optionsList[i].purposeId,
                    adapter.optionsList[i].optionId,
                    false
                )
            }
        }
        adapter.optionsList[currentPosition].consentStatus =
            "OPT_IN"

        // A full rebind is needed so the other rows' radio buttons are recomputed from position ==
        // selectedPosition and show unchecked.
        adapter.notifyDataSetChanged()
    }

    /**
     * Each row holds both widgets, and bindOption shows one and hides the other.
     */
    class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val radioButton: RadioButton = itemView.findViewById<RadioButton>(Id.single_selection)
        val checkBox: CheckBox = itemView.findViewById<CheckBox>(Id.multi_selection)
    }

    companion object {
        /**
         * selectionType is compared to these exact strings, case-sensitively.
         */
        private const val CHECKBOXES_SELECTION = "CHECKBOXES"
        private const val BUTTON_SELECTION = "BUTTONS"
        private const val TYPE_CUSTOM = "customPrefOptionType"
    }
}
