/*
 * A horizontal profile header that shows the user's first and last name, read from
 * Utility.getCbreConfig, with either a rounded profile image or an initials badge. Every
 * constructor sets the orientation, turns off child clipping, routes clicks on the container to
 * listener and fills the details once. updateDetails reads the config again on each call, so
 * callers can use it to refresh the header after the user data changes.
 */
package com.dalteza.fusionapplication.customview

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.LinearLayoutCompat

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.ViewProfileHeaderBinding
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.displayValidText
import com.dalteza.fusionapplication.utility.extensions.load
import com.dalteza.fusionapplication.utility.picasso.RoundedTransformation

class ProfileHeaderView : LinearLayoutCompat {

    interface ProfileHeaderListener {
        fun onProfileClick()
    }

    private val binding = ViewProfileHeaderBinding.inflate(LayoutInflater.from(context), this)
    /**
     * It is assigned after construction, and clicks that happen while it is null are ignored.
     */
    var listener: ProfileHeaderListener? = null

    /**
     * All three constructors repeat the same setup, so any change must be made in each of them.
     */
    constructor(context: Context) : super(context) {
        orientation = HORIZONTAL
        clipChildren = false
        binding.settingsProfileContainer.setOnClickListener { listener?.onProfileClick() }
        updateDetails()
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = HORIZONTAL
        clipChildren = false
        binding.settingsProfileContainer.setOnClickListener { listener?.onProfileClick() }
        updateDetails()
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = HORIZONTAL
        clipChildren = false
        binding.settingsProfileContainer.setOnClickListener { listener?.onProfileClick() }
        updateDetails()
    }

    fun loadProfileImage(url: String?) {
        // The corner radius is half of profile_image_size, so an image drawn at that size looks
        // circular.
        binding.settingsProfileImage.load(url, 0, transformation = RoundedTransformation((resources.getDimension(R.dimen.profile_image_size) / 2).toInt()))
    }

    fun updateDetails() {
        val cbreConfig = Utility.getCbreConfig(context)
        val userDetails = cbreConfig.userDetails
        binding.settingsFirstNameTextView.displayValidText(userDetails.firstName)
        binding.settingsLastNameTextView.displayValidText(userDetails.lastName)

        // A blank URL counts as no image, the same as null.
        val isImageUrlBlank = userDetails.profileImage.isNullOrBlank()
        if (isImageUrlBlank.not()) {// a profile image is available
            binding.settingsProfileImage.visibility = View.VISIBLE
            binding.settingsAvatarInitials.visibility = View.GONE
            loadProfileImage( userDetails.profileImage)
        } else {// no profile image: show the placeholder or the initials
            // With no usable name, the image view stays visible and load gets a null URL.
            if (userDetails.firstName.isNullOrBlank() && userDetails.lastName.isNullOrBlank()) {
                binding.settingsProfileImage.visibility = View.VISIBLE
                binding.settingsAvatarInitials.visibility = View.GONE
                loadProfileImage(null)
            } else {
                // This takes the first character of each name, or an empty string when a name is
                // null or empty: "anna" and "lee" give "AL", while a null first name with "lee"
                // gives "L".
                val firstInitial = userDetails.firstName?.firstOrNull()?.toString().orEmpty()
                val lastInitial = userDetails.lastName?.firstOrNull()?.toString().orEmpty()
                val initials= "" + firstInitial + lastInitial
                binding.settingsProfileImage.visibility = View.GONE
                binding.settingsAvatarInitials.visibility = View.VISIBLE
                // The tint is applied only when the theme colour is non-null; otherwise the
                // earlier tint stays.
                cbreConfig.theme.background_color_building?.let {
                    binding.settingsAvatarInitials.backgroundTintList = ColorStateList.valueOf(it)
                }
                binding.settingsAvatarInitials.text = initials.uppercase()
            }
        }
    }
}
