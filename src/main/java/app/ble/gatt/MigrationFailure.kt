/*
 * Builds the result reported when a migration stops at a failing step. It is tagged with the
 * MIGRATION_FAILED event and carries two keyed pairs: the steps finished so far and the step that
 * failed.
 */
package app.ble.gatt

class MigrationFailure(finishedSteps:List<String>, failedStep:String):
    BaseResult(
        GattDevice.Event.MIGRATION_FAILED,
        StringDecoder.decodeWithTwoKeys("",
            (SecondaryKeySource.key() xor 0xac932143.toInt()).toChar(),
            (TertiaryKeySource.key() xor 0x1728b287).toChar()) to finishedSteps,
        StringDecoder.decodeWithTwoKeys("",
            (TertiaryKeySource.key() xor 0x1728b23b).toChar(),
            (PrimaryKeySource.key() xor 0xbd099d4b.toInt()).toChar()) to failedStep
    ) {
    companion object {
        @JvmField
        val DEFAULT_TAG = StringDecoder.decodeWithTwoKeys("",
            (PrimaryKeySource.key() xor 0xbd099d89.toInt()).toChar(),
            (SecondaryKeySource.key() xor 0xac93210c.toInt()).toChar())
    }
}
