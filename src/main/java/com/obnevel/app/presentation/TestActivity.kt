/*
 * Shows a test screen where two switches enable or disable a text input container and the text
 * field inside it. onCreate inflates the binding and sets it as the content. It then writes a
 * color resource into a private field of the container by reflection and attaches one listener per
 * switch.
 */
package com.obnevel.app.presentation

import android.os.Bundle
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.obnevel.R
import app.ui.binding.ActivityTestBinding
import com.google.android.material.textfield.TextInputLayout

class TestActivity : AppCompatActivity() {

    private lateinit var binding: ActivityTestBinding

    private fun enableContainerOnCheck(binding: ActivityTestBinding, button: CompoundButton, isChecked: Boolean) {
        binding.textContainer.isEnabled = isChecked
    }

    private fun enableTextOnCheck(binding: ActivityTestBinding, button: CompoundButton, isChecked: Boolean) {
        binding.text.isEnabled = isChecked
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTestBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Overwrites a private TextInputLayout field by reflection
        val field = TextInputLayout::class.java.getDeclaredField("G0")
        // The field is private, so set would throw IllegalAccessException without this.
        field.isAccessible = true
        val c = ContextCompat.getColor(this, R.color.error)
        field.set(binding.textContainer, c)

        // Each switch drives only its own view, so the container and the text field are toggled
        // independently.
        binding.contSwitch.setOnCheckedChangeListener {button, isChecked ->
            enableContainerOnCheck(binding, button, isChecked)
        }

        binding.textSwitch.setOnCheckedChangeListener { button, isChecked ->
            enableTextOnCheck(binding, button, isChecked)
        }
    }
}
