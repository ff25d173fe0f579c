/*
 * Translates each CritItem.CritType into its matching SignCategory through a one-to-one when; for
 * example, YIELD_SIGNS becomes SignCategory.Yield.
 */
package app.signs.mapping

import app.tour.model.CritItem

/**
 * Because this when is used as an expression, it must cover every CritType, so a new CritType
 * needs a branch here before the code compiles.
 */
fun CritItem.CritType.toSignCategory(): SignCategory = when (this) {
    CritItem.CritType.STOP_SIGNS -> SignCategory.Stop
    CritItem.CritType.TRAFFIC_LIGHTS -> SignCategory.Traffic
    CritItem.CritType.YIELD_SIGNS -> SignCategory.Yield
    CritItem.CritType.REGULATORY_SIGNS -> SignCategory.Regulatory
    CritItem.CritType.PEDESTRIANS_AND_BICYCLISTS -> SignCategory.Pedestrians
    CritItem.CritType.BRAKE_LIGHTS_AND_TURN_SIGNALS -> SignCategory.Brake
    CritItem.CritType.PAVEMENT_MARKINGS -> SignCategory.Pavement
    CritItem.CritType.VEHICLES -> SignCategory.Vehicles
    CritItem.CritType.WARNING_AND_CAUTIONARY_SIGNS -> SignCategory.Warning
    CritItem.CritType.CONSTRUCTION_SIGNS -> SignCategory.Construction
    CritItem.CritType.OBJECTS_IN_ROAD -> SignCategory.Objects
}
