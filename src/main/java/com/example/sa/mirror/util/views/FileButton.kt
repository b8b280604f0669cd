package com.example.sa.mirror.util.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.sa.mirror.R
import com.example.sa.mirror.databinding.FolderButtonBinding

/**
 * A media button on the main screen: folder_button's icon and title, taken from the fileIcon and
 * fileTitle attributes its XML gives it.
 */
class FileButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = FolderButtonBinding.inflate(LayoutInflater.from(context), this)

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FileButton, defStyleAttr, 0)
        binding.ivIcon.setImageDrawable(typedArray.getDrawable(R.styleable.FileButton_fileIcon))
        binding.tvTitle.text = typedArray.getString(R.styleable.FileButton_fileTitle)
        typedArray.recycle()
    }
}
