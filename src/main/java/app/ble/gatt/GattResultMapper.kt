package app.ble.gatt

/**
 * Maps GATT results.
 */
interface GattResultMapper {

    /**
     * @param results The results to map.
     * @return The mapped results.
     */
      fun mapAll(results : Iterable<GattResult>): Iterable<GattResult>
 }
