package com.dalteza.fusionapplication.utility
