// Stand-in for the string-hiding helpers of the com.assaabloy BLE layer (app.ble.gatt). The hidden strings stay
// hidden: these declare only what the callers need and decode nothing (each string comes back as given).
package app.ble.gatt

object StringDecoder {
    fun decodeA(s: String, a: Char, b: Char, c: Char): String = s
    fun decodeB(s: String, a: Char, b: Char): String = s
    fun decodeWithTwoKeys(s: String, a: Char, b: Char): String = s
    fun decodeWithThreeKeys(s: String, a: Char, b: Char, c: Char): String = s
}

object StringCipher {
    fun decryptWithTwoKeys(s: String, a: Char, b: Char): String = s
    fun decryptWithThreeKeys(s: String, a: Char, b: Char, c: Char): String = s
}

object PrimaryKeySource { fun key(): Int = 0 }
object SecondaryKeySource { fun key(): Int = 0 }
object TertiaryKeySource { fun key(): Int = 0 }
object QuaternaryKeySource { fun key(): Int = 0 }

object PrimaryMask { fun value(): Int = 0 }
object SecondaryMask { fun value(): Int = 0 }
object TertiaryMask { fun value(): Int = 0 }
object QuaternaryMask { fun value(): Int = 0 }

object XorKeyPoolA { fun nextKey(): Int = 0 }
object XorKeyPoolB { fun nextKey(): Int = 0 }
object XorKeyPoolC { fun nextKey(): Int = 0 }
object XorKeyPoolD { fun nextKey(): Int = 0 }

object u3bau3bau3bau3bau3bau3b9u3b9 {
    fun Р04200420РР04200420(s: String, a: Char, b: Char): String = s
    fun Р0420Р0420Р04200420(s: String, a: Char, b: Char, c: Char): String = s
}

object u3bau3b6u3b6u3bau3bau3bau3ba { fun Ѥ0464Ѥ04640464Ѥ0464(): Int = 0 }
object u3bau3b6u3bau3bau3bau3bau3ba { fun ѤѤѤ0464ѤѤ0464(): Int = 0 }
object u3bau3bau3b6u3bau3bau3bau3ba { fun ѤѤ04640464ѤѤ0464(): Int = 0 }
object u3bau3bau3bau3b6u3bau3bau3ba { fun ѤѤ0464Ѥ0464Ѥ0464(): Int = 0 }
