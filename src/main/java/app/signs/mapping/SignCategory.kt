/*
 * Maps each training category of road signs to the Android resource ids it needs for a given set
 * of regional rules: its image array, text array, title string, cover drawable and example-index
 * array. Callers pick a category object and call its lookups with a Region, then load the data
 * themselves. Each object uses a `when` over Region to choose between the UK and USA variants.
 * Some lookups ignore the region and return one id for both. No state is kept, so the methods can
 * be called in any order and any number of times.
 */
package app.signs.mapping

import app.tour.model.Region
import com.obnevel.R

/**
 * Because the class is sealed, its subclasses are fixed to this file, so a caller's `when` over
 * SignCategory can cover all eleven objects without an else branch. Each category is an object
 * singleton, so it can be compared by identity and passed around freely.
 */
sealed class SignCategory {
    /**
     * Returns the id of an array resource listing the sign images for this category, not the
     * images themselves. Every category returns a separate array for UK and for USA.
     */
    abstract fun imagesResId(regulations: Region): Int
    /**
     * Returns the id of the array resource with the texts for this category. As with images, every
     * category has a UK array (with the _uk suffix) and a USA array.
     */
    abstract fun textsResId(regulations: Region): Int
    /**
     * Returns the id of the title string. Only Pavement and Yield pick a different string per
     * region; the other categories ignore the argument.
     */
    abstract fun titleResId(regulations: Region): Int
    /**
     * Returns the id of the cover drawable. Construction, Regulatory, Warning and Yield choose per
     * region; the rest return one drawable for both regions.
     */
    abstract fun coverResId(regulations: Region): Int
    /**
     * Returns the id of the array resource with example indices for this category. Every category
     * chooses it per region.
     */
    abstract fun exampleIndicesResId(regulations: Region): Int

    // здесь объявляем все категории

    object Brake : SignCategory(){
        /**
         * No `when` in this file has an else branch, so each compiles only while it names every
         * Region value. Adding a value to Region turns each of these lookups into a compile error
         * until it gets its own branch. For example, imagesResId(Region.UK) returns
         * R.array.brake_training_images_uk, and Region.USA returns the array without the suffix.
         */
        override fun imagesResId(regulations: Region): Int { return when (regulations){
            Region.UK -> R.array.brake_training_images_uk
            Region.USA -> R.array.brake_training_images
        }
        }

        override fun textsResId(regulations: Region): Int { return when (regulations){
            Region.UK -> R.array.brake_training_texts_uk
            Region.USA -> R.array.brake_training_texts
        }
        }

        /**
         * The region parameter is unused here, so both rule sets show the same title.
         */
        override fun titleResId(regulations: Region): Int {
            return R.string.brake_lights_and_turn_signals
        }

        /**
         * One cover drawable serves both regions for Brake.
         */
        override fun coverResId(regulations: Region): Int {
            return R.drawable.ic_training_cover_brake
        }

        override fun exampleIndicesResId(regulations: Region): Int { return when (regulations){
            Region.UK -> R.array.brake_training_example_indices_uk
            Region.USA -> R.array.brake_training_example_indices
        }
        }

    }
    /**
     * Follows the Brake pattern for arrays and title, but the cover also depends on the region.
     */
    object Construction : SignCategory(){
        override fun imagesResId(regulations: Region): Int { return when (regulations){
            Region.UK -> R.array.constr_training_images_uk
            Region.USA -> R.array.constr_training_images
        }
        }

        override fun textsResId(regulations: Region): Int { return when (regulations){
            Region.UK -> R.array.constr_training_texts_uk
            Region.USA -> R.array.constr_training_texts
        }
        }

        override fun titleResId(regulations: Region): Int {
            return R.string.construction_signs
        }

        /**
         * coverResId(Region.UK) returns ic_training_cover_constr_uk, and Region.USA returns the
         * drawable without the suffix.
         */
        override fun coverResId(regulations: Region): Int {
            return when (regulations){
            Region.UK ->  R.drawable.ic_training_cover_constr_uk
            Region.USA ->  R.drawable.ic_training_cover_constr
        }
        }

        override fun exampleIndicesResId(regulations: Region): Int { return when (regulations){
            Region.UK -> R.array.constr_training_example_indices_uk
            Region.USA -> R.array.constr_training_example_indices
        }
        }

    }
    /**
     * Follows the Brake pattern: the three arrays are chosen per region, and the title and cover
     * are shared.
     */
    object Objects : SignCategory(){
        override fun imagesResId(regulations: Region): Int { return when (regulations){
            Region.UK -> R.array.obj_training_images_uk
            Region.USA -> R.array.obj_training_images
        }
        }

        override fun textsResId(regulations: Region): Int { return when (regulations){
            Region.UK -> R.array.obj_training_texts_uk
            Region.USA -> R.array.obj_training_texts
        }
        }

        override fun titleResId(regulations: Region): Int {
            return R.string.objects_in_road
        }

        /**
         * Shared cover; the argument is ignored.
         */
        override fun coverResId(regulations: Region): Int {
            return R.drawable.ic_training_cover_obj
        }

        override fun exampleIndicesResId(regulations: Region): Int { return when (regulations){
            Region.UK -> R.array.obj_training_example_indices_uk
            Region.USA -> R.array.obj_training_example_indices
        }
        }

    }
    /**
     * Here the title is chosen per region, but the cover is not, which is the reverse of
     * Construction.
     */
    object Pavement : SignCategory(){
        override fun imagesResId(regulations: Region): Int { return when (regulations){
            Region.UK -> R.array.pavement_training_images_uk
            Region.USA -> R.array.pavement_training_images
        }
        }

        override fun textsResId(regulations: Region): Int { return when (regulations){
            Region.UK -> R.array.pavement_training_texts_uk
            Region.USA -> R.array.pavement_training_texts
        }
        }

        override fun titleResId(regulations: Region): Int {
            // Title per region: UK gets pavement_markings_uk, USA gets pavement_markings.
            return when(regulations){
                Region.UK -> R.string.pavement_markings_uk
                Region.USA -> R.string.pavement_markings
            }
        }

        /**
         * The cover stays shared even though the title differs by region.
         */
        override fun coverResId(regulations: Region): Int {
            return R.drawable.ic_training_cover_pavement
        }

        override fun exampleIndicesResId(regulations: Region): Int { return when (regulations){
            Region.UK -> R.array.pavement_training_example_indices_uk
            Region.USA -> R.array.pavement_training_example_indices
        }
        }

    }
    /**
     * Follows the Brake pattern: the three arrays are chosen per region, and the title and cover
     * are shared.
     */
    object Pedestrians : SignCategory(){
        override fun imagesResId(regulations: Region): Int { return when (regulations){
            Region.UK -> R.array.pedest_training_images_uk
            Region.USA -> R.array.pedest_training_images
        }
        }

        override fun textsResId(regulations: Region): Int { return when (regulations){
            Region.UK -> R.array.pedest_training_texts_uk
            Region.USA -> R.array.pedest_training_texts
        }
        }

        override fun titleResId(regulations: Region): Int {
            return R.string.pedestrians_and_bicyclists
        }

        override fun coverResId(regulations: Region): Int {
            return R.drawable.ic_training_cover_pedest
        }

        override fun exampleIndicesResId(regulations: Region): Int { return when (regulations){
            Region.UK -> R.array.pedest_training_example_indices_uk
            Region.USA -> R.array.pedest_training_example_indices
        }
        }

    }
    /**
     * The arrays and cover depend on the region, and the title is shared.
     */
    object Regulatory : SignCategory(){
        override fun imagesResId(regulations: Region): Int { return when (regulations){
            Region.UK -> R.array.regul_training_images_uk
            Region.USA -> R.array.regul_training_images
        }
        }

        override fun textsResId(regulations: Region): Int { return when (regulations){
            Region.UK -> R.array.regul_training_texts_uk
            Region.USA -> R.array.regul_training_texts
        }
        }

        override fun titleResId(regulations: Region): Int {
            return R.string.regulatory_signs
        }

        override fun coverResId(regulations: Region): Int {
            // This `when` lists USA before UK. The order does not change the result, because each
            // branch matches exactly one enum constant.
            return when (regulations){
                Region.USA -> R.drawable.ic_training_cover_regulat
                // The UK cover id is looked up like any other drawable id. Its name follows a
                // different scheme from the ic_training_cover_ drawables, so a search by that
                // prefix will miss it.
                Region.UK -> R.drawable.regul_tr_main_uk
            }
        }

        override fun exampleIndicesResId(regulations: Region): Int { return when (regulations){
            Region.UK -> R.array.regul_training_example_indices_uk
            Region.USA -> R.array.regul_training_example_indices
        }
        }

    }
    /**
     * Follows the Brake pattern: the three arrays are chosen per region, and the title and cover
     * are shared.
     */
    object Stop : SignCategory(){
        override fun imagesResId(regulations: Region): Int { return when (regulations){
            Region.UK -> R.array.stop_training_images_uk
            Region.USA -> R.array.stop_training_images
        }
        }

        override fun textsResId(regulations: Region): Int { return when (regulations){
            Region.UK -> R.array.stop_training_texts_uk
            Region.USA -> R.array.stop_training_texts
        }
        }

        override fun titleResId(regulations: Region): Int {
            return R.string.stop_signs
        }

        override fun coverResId(regulations: Region): Int {
            return R.drawable.ic_training_cover_stop
        }

        override fun exampleIndicesResId(regulations: Region): Int { return when (regulations){
            Region.UK -> R.array.stop_training_example_indices_uk
            Region.USA -> R.array.stop_training_example_indices
        }
        }

    }
    /**
     * Follows the Brake pattern: the three arrays are chosen per region, and the title and cover
     * are shared.
     */
    object Traffic : SignCategory(){
        override fun imagesResId(regulations: Region): Int { return when (regulations){
            Region.UK -> R.array.traffic_training_images_uk
            Region.USA -> R.array.traffic_training_images
        }
        }

        override fun textsResId(regulations: Region): Int { return when (regulations){
            Region.UK -> R.array.traffic_training_texts_uk
            Region.USA -> R.array.traffic_training_texts
        }
        }

        override fun titleResId(regulations: Region): Int {
            return R.string.traffic_lights
        }

        override fun coverResId(regulations: Region): Int {
            return R.drawable.ic_training_cover_traffic
        }

        override fun exampleIndicesResId(regulations: Region): Int { return when (regulations){
            Region.UK -> R.array.traffic_training_example_indices_uk
            Region.USA -> R.array.traffic_training_example_indices
        }
        }

    }
    /**
     * Follows the Brake pattern: the three arrays are chosen per region, and the title and cover
     * are shared.
     */
    object Vehicles : SignCategory(){
        override fun imagesResId(regulations: Region): Int { return when (regulations){
            Region.UK -> R.array.veh_training_images_uk
            Region.USA -> R.array.veh_training_images
        }
        }

        override fun textsResId(regulations: Region): Int { return when (regulations){
            Region.UK -> R.array.veh_training_texts_uk
            Region.USA -> R.array.veh_training_texts
        }
        }

        override fun titleResId(regulations: Region): Int {
            return R.string.vehicles
        }

        override fun coverResId(regulations: Region): Int {
            return R.drawable.ic_training_cover_veh
        }

        override fun exampleIndicesResId(regulations: Region): Int { return when (regulations){
            Region.UK -> R.array.veh_training_example_indices_uk
            Region.USA -> R.array.veh_training_example_indices
        }
        }

    }
    /**
     * The arrays and cover depend on the region, and the title is shared.
     */
    object Warning : SignCategory(){
        override fun imagesResId(regulations: Region): Int { return when (regulations){
            Region.UK -> R.array.warn_training_images_uk
            Region.USA -> R.array.warn_training_images
        }
        }

        override fun textsResId(regulations: Region): Int { return when (regulations){
            Region.UK -> R.array.warn_training_texts_uk
            Region.USA -> R.array.warn_training_texts
        }
        }

        override fun titleResId(regulations: Region): Int {
            return R.string.warning_and_cautionary_signs
        }

        override fun coverResId(regulations: Region): Int {
            // Cover per region: UK gets warn_tr_main_uk, USA gets ic_training_cover_warn.
            return when(regulations){
                Region.UK -> R.drawable.warn_tr_main_uk
                Region.USA -> R.drawable.ic_training_cover_warn
            }
        }

        override fun exampleIndicesResId(regulations: Region): Int { return when (regulations){
            Region.UK -> R.array.warn_training_example_indices_uk
            Region.USA -> R.array.warn_training_example_indices
        }
        }

    }
    /**
     * This is the only category in which all five lookups depend on the region, since both the
     * title and the cover have UK variants.
     */
    object Yield : SignCategory(){
        override fun imagesResId(regulations: Region): Int { return when (regulations){
            Region.UK -> R.array.yield_training_images_uk
            Region.USA -> R.array.yield_training_images
        }
        }

        override fun textsResId(regulations: Region): Int { return when (regulations){
            Region.UK -> R.array.yield_training_texts_uk
            Region.USA -> R.array.yield_training_texts
        }
        }

        override fun titleResId(regulations: Region): Int {
            // Title per region: UK gets yield_signs_uk, USA gets yield_signs.
            return when(regulations){
                Region.UK -> R.string.yield_signs_uk
                Region.USA -> R.string.yield_signs
            }
        }

        override fun coverResId(regulations: Region): Int {
            // Cover per region: UK gets yield_tr_main_uk, USA gets ic_training_cover_yield.
            return when(regulations){
                Region.UK -> R.drawable.yield_tr_main_uk
                Region.USA -> R.drawable.ic_training_cover_yield
            }
        }

        /**
         * Like every other category, Yield keeps separate example-index arrays for the UK and USA
         * rules.
         */
        override fun exampleIndicesResId(regulations: Region): Int { return when (regulations){
            Region.UK -> R.array.yield_training_example_indices_uk
            Region.USA -> R.array.yield_training_example_indices
        }
        }

    }
}
