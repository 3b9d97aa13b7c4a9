/*
 * Builds an error result of kind EXCEPTION from a thrown exception and a reader callback. It pairs
 * the wrapped exception and the callback's read result with two string keys.
 */
package app.ble.gatt

/**
 * The keys are read from the companion each time a report is created, so they already hold the
 * values set in init.
 */
class ErrorReport constructor(callback:ReaderCallback, e: Exception) : BaseResult(GattResult.Error.EXCEPTION,
        errorKey to ExceptionWrapper.wrap(e),
        causeKey to callback.readResult()) {
    companion object {
        private var errorKey = StringDecoder.decodeA("",
                (SecondaryMask.value() xor 0xac93211f.toInt()).toChar(),
                (SecondaryMask.value() xor 0xac93210d.toInt()).toChar(),
                (PrimaryMask.value() xor 0xbd099d4e.toInt()).toChar())
        private var causeKey = StringDecoder.decodeA("",
                (SecondaryMask.value() xor 0xac93219e.toInt()).toChar(),
                (TertiaryMask.value() xor 0x9b265fbf.toInt()).toChar(),
                (PrimaryMask.value() xor 0xbd099d4f.toInt()).toChar())

        /**
         * This block runs after both field initializers and overwrites both keys. The values
         * decoded above therefore never reach a result, and changing only the initializers has no
         * effect.
         */
        init {
            errorKey = StringDecoder.decodeA("",
                    (QuaternaryMask.value() xor 0x1728b290).toChar(),
                    (PrimaryMask.value() xor 0xbd099dd8.toInt()).toChar(),
                    (0xac93210d.toInt() xor SecondaryMask.value()).toChar())
            causeKey = StringDecoder.decodeB("",
                    (PrimaryMask.value() xor 0xbd099daa.toInt()).toChar(),
                    (QuaternaryMask.value() xor 0x1728b28f).toChar())
        }
    }
}
