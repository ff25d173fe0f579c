/*
 * Describes one critical item in a drive: its reward, title, category and priority, plus its
 * on-screen rectangle per timestamp in frames, a sorted map whose first and last keys bound the
 * item's time span.
 */
package app.tour.model

import android.graphics.RectF
import java.util.NavigableMap

data class CritItem (
  val id : String,
  val reward : Int,
  val title : String,
  val type : CritType,
  val priority : Int,
  val frames : NavigableMap<Long, RectF>
){
  enum class CritType {
    STOP_SIGNS,
    TRAFFIC_LIGHTS,
    YIELD_SIGNS,
    REGULATORY_SIGNS,
    PEDESTRIANS_AND_BICYCLISTS,
    BRAKE_LIGHTS_AND_TURN_SIGNALS,
    PAVEMENT_MARKINGS,
    VEHICLES,
    WARNING_AND_CAUTIONARY_SIGNS,
    CONSTRUCTION_SIGNS,
    OBJECTS_IN_ROAD
  }

  companion object{

  }
}
