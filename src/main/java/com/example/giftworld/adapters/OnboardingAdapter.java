/*
 * Builds one onboarding page per model on demand for a ViewPager: instantiateItem inflates and
 * fills a page, adds it to the container and returns its root as the page key, and destroyItem
 * removes that same view.
 */
package com.example.giftworld.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.example.giftworld.R;
import com.example.giftworld.databinding.OnboardingTemplateLayoutBinding;
import com.example.giftworld.models.OnboardindModel;

import java.util.List;

/**
 * Pages of the onboarding pager. Each page inflates onboarding_template_layout and shows the
 * model's image, title and description under the app name.
 */
public class OnboardingAdapter extends PagerAdapter {

    private final List<OnboardindModel> models;
    private final Context context;

    public OnboardingAdapter(List<OnboardindModel> models, Context context) {
        this.models = models;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null model list gives no pages.
        return models == null ? 0 : models.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key returned by instantiateItem is the page's root view itself, so identity is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated unattached because the view is added to the container explicitly below;
        // attaching here too would add it twice.
        OnboardingTemplateLayoutBinding binding = OnboardingTemplateLayoutBinding.inflate(LayoutInflater.from(context), container, false);
        OnboardindModel model = models.get(position);
        binding.image.setImageResource(model.getImage());
        binding.title.setText(model.getTitle());
        binding.txtDes.setText(model.getDescription());
        binding.appTextview.setText(context.getString(R.string.app_name));
        // The pager expects instantiateItem to add the page to the container itself.
        container.addView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
