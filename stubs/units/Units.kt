/*
 * Stand-in for the Health Connect client library's units: an amount in one unit, and the factor
 * to the platform's base unit (calories, meters, watts).
 */
package units

enum class EnergyUnits(val calories: Double) { KILOCALORIES(1000.0) }

enum class LengthUnits(val meters: Double) { METERS(1.0) }

enum class PowerUnits(val watts: Double) { WATTS(1.0) }

class EnergyAmount(val value: Double, val unit: EnergyUnits)

class LengthAmount(val value: Double, val unit: LengthUnits)

class PowerAmount(val value: Double, val unit: PowerUnits)
